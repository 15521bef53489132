/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.example.cnplazacom.util;

public class PrinterPrint {
}
