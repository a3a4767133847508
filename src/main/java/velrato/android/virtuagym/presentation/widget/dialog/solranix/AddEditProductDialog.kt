/*
 * A dialog for entering a product name and price. onCreateView fills the inputs from product and
 * connects save and cancel to ProductDialogClickListener with kinds 0 and 1. Listener is the
 * callback for a saved product.
 */
package velrato.android.virtuagym.presentation.widget.dialog.solranix

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.solranix.productdialog.ProductDialogClickListener
import velrato.android.virtuagym.pro.fitnessparksuperclub.databinding.DialogAddEditProductBinding

class AddEditProductDialog : DialogFragment() {

    lateinit var binding: DialogAddEditProductBinding
    /**
     * Set product before the view is created, because onCreateView copies it into the inputs only
     * once.
     */
    var product = Product()
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddEditProductBinding.inflate(inflater)
        binding.nameInput.setText(product.name)
        // A null price leaves the field empty, because setText receives null rather than the text
        // "null".
        binding.priceInput.setText(product.price?.toString())
        binding.saveButton.setOnClickListener(ProductDialogClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ProductDialogClickListener(this, 1))
        return binding.root
    }

    fun interface Listener {
        fun onProductSaved(product: Product)
    }
}

/**
 * Every field is a nullable var, so Product() is an empty entry to be filled in.
 */
data class Product(var name: String? = null, var price: Float? = null)
