/*
 * Handles clicks in the add/edit product dialog. Action 0 checks the name, parses the price,
 * writes both into the dialog's product, passes the product to the listener and closes. Any other
 * action only closes the dialog.
 */
package app.solranix.productdialog

import android.view.View
import velrato.android.virtuagym.presentation.widget.dialog.solranix.AddEditProductDialog
import velrato.android.virtuagym.pro.fitnessparksuperclub.R
import kotlin.math.roundToInt

/**
 * Click listener for the add/edit product dialog.
 * Action 0 saves the product, any other action dismisses the dialog.
 */
class ProductDialogClickListener(
    val dialog: AddEditProductDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val productName = dialog.binding.nameInput.text.toString()
                // An empty name keeps the dialog open and shows an error on the name field.
                if (productName.isNotEmpty()) {
                    dialog.product.name = productName

                    val price = dialog.binding.priceInput.text.toString()
                    // Both ',' and '.' work as the decimal separator, so "3,456" becomes 3.46.
                    // Text that fails to parse sets the price to null.
                    if (price.isNotEmpty()) {
                        // Round the price to two decimals
                        dialog.product.price = price.replace(',', '.').toFloatOrNull()
                            ?.let { (it * 100).roundToInt() / 100f }
                    } else {
                        dialog.product.price = null
                    }

                    // If there is no listener, the product is still changed but nothing is told.
                    dialog.listener?.onProductSaved(dialog.product)
                    dialog.dismiss()
                } else {
                    dialog.binding.nameInput.error = dialog.getString(R.string.field_mandatory)
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
