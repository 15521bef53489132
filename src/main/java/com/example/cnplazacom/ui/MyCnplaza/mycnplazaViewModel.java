package com.example.cnplazacom.ui.MyCnplaza;

import androidx.lifecycle.ViewModel;

/**
 * The member portal fragment's view model field type; the page keeps its state in the web view.
 */
public class mycnplazaViewModel extends ViewModel {
}
