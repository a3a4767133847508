/*
 * Shows the product dialog on a plain activity and drives it through its inputs and buttons,
 * collecting every product it passes to its listener. The tests check price rounding and parsing,
 * the mandatory name, and that save and cancel close the dialog.
 */
package velrato.android.virtuagym.presentation.widget.dialog.solranix

import android.app.Activity
import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import velrato.android.virtuagym.pro.fitnessparksuperclub.R

@RunWith(RobolectricTestRunner::class)
class AddEditProductDialogTest {

    private val saved = ArrayList<Product>()

    /**
     * Each call shows a fresh dialog for the given product. It then idles the main looper so the
     * dialog's views exist before any input is set.
     */
    private fun show(product: Product = Product()) = AddEditProductDialog().also {
        it.product = product
        it.listener = AddEditProductDialog.Listener { saved.add(it) }
        it.show(buildActivity(Activity::class.java).setup().get().fragmentManager, "product")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AddEditProductDialog.save(name: String, price: String) {
        binding.nameInput.setText(name)
        binding.priceInput.setText(price)
        binding.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun saveRoundsThePriceTellsTheListenerAndCloses() {
        val dialog = show()
        // A price of 3.999 is saved as 4.0, and saving removes the dialog.
        dialog.save("Shake", "3.999")
        assertFalse(dialog.isAdded)
        assertEquals(listOf(Product("Shake", 4.0f)), saved)
    }

    @Test
    fun commaIsADecimalSignAndAnEmptyOrLoneSeparatorClearsTheEarlierPrice() {
        // 3,999 is parsed like 3.999. An empty price or a lone dot saves null in place of the
        // product's earlier 2.
        show().save("Shake", "3,999")
        show(Product("Bar", 2f)).save("Bar", "")
        show(Product("Bar", 2f)).save("Bar", ".")
        assertEquals(listOf(Product("Shake", 4f), Product("Bar", null), Product("Bar", null)), saved)
    }

    @Test
    fun emptyNameIsMandatoryAndSavesNothing() {
        val dialog = show()
        dialog.save("", "2")
        // An empty name sets the field_mandatory error, calls no listener and leaves the dialog
        // open.
        assertEquals(dialog.getString(R.string.field_mandatory), dialog.binding.nameInput.error)
        assertTrue(saved.isEmpty() && dialog.isAdded)
    }

    @Test
    fun cancelClosesAndSavesNothing() {
        val dialog = show()
        dialog.binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(saved.isEmpty() && !dialog.isAdded)
    }
}
