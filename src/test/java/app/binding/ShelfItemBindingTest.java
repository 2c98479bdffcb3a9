/*
 * Inflates the generated shelf and edit item bindings under Robolectric and checks that their
 * views show a BookViewModel's values and follow later changes. Each check first idles the main
 * looper, which runs the binding's pending updates before the views are read.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import com.pelnemex.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b4.BookViewModel;

@RunWith(RobolectricTestRunner.class)
public class ShelfItemBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesComeFromTheLinkedApk() {
        // Reads the app name from resources to confirm that the test runs against the app's
        // compiled resources.
        assertEquals("Reader", context.getString(R.string.app_name));
    }

    @Test
    public void shelfItemShowsTheModelAndFollowsItsChanges() {
        ShelfItemBinding binding = ShelfItemBinding.inflate(LayoutInflater.from(context), null, false);
        BookViewModel model = new BookViewModel();
        model.title.setValue("Title");
        model.subtitle.setValue("Subtitle");
        model.enabled.setValue(true);
        binding.setViewModel(model);
        shadowOf(Looper.getMainLooper()).idle();
        // title is shown in valueInput and subtitle in nameInput.
        assertEquals("Title", binding.valueInput.getText().toString());
        assertEquals("Subtitle", binding.nameInput.getText().toString());
        assertTrue(binding.enableCheck.isChecked());

        // A change to the model after binding must reach the view without a second setViewModel
        // call.
        model.title.setValue("Changed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Changed", binding.valueInput.getText().toString());
    }

    @Test
    public void editItemShowsTheModelText() {
        EditItemBinding binding = EditItemBinding.inflate(LayoutInflater.from(context), null, false);
        BookViewModel model = new BookViewModel();
        model.text.setValue("note");
        binding.setViewModel(model);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("note", binding.inputField.getText().toString());
    }
}
