/*
 * Declares an empty class with no fields or behavior.
 */
package com.example.cnplazacom.scsi.commands;

public class ScsiRequestSense {}
