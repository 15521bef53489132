package com.example.cnplazacom.databinding;

/**
 * The member portal fragment's binding field type; the fragment inflates its layout itself and
 * only clears this field.
 */
public final class FragmentNotificationsBinding {
}
