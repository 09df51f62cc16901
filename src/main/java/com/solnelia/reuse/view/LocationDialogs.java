/*
 * Builds the dialogs that let the user choose how and where their location is set.
 * showManualLocationDialog inflates a search box, its OK button and a list of past entries. Those
 * controls are bound to listener classes that hold the geocoder and the chooser listener, and
 * cancelling reports a null result. showLocationMethodChooser shows a radio group preset to the
 * current mode, with one click listener for both buttons. searchLocation runs a geocoder query on
 * a new thread behind a progress dialog, with a Handler tied to the calling thread.
 */
package com.solnelia.reuse.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnelia.reuse.Layouts;
import com.solnelia.reuse.ViewIdResources;
import com.solnelia.reuse.settings.location.LocationMode;
import com.solnelia.reuse.util.LocationHistory;

public class LocationDialogs {
    private static View createManualLocationView(final Context context, final Dialog dialog,
                                                 final com.geocoding.client.Geocoder geocoder,
                                                 final LocationChooserListener listener,
                                                 LocationHistory history) {

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the dialog takes it over when it is set as the content view.
        LinearLayout layout = (LinearLayout) inflater.inflate(Layouts.location_manual, null);

        // only pop up the keyboard when there is no history list to show
        boolean showKeyboard =
                history == null || history.isEmpty();
        EditText searchInput =
                (EditText) layout.findViewById(ViewIdResources.manual_location_input_edittext);
        Button searchButton =
                (Button) layout.findViewById(ViewIdResources.manual_location_input_ok_button);
        // The keyboard choice is computed before binding because it decides whether a show
        // listener is attached.
        bindManualInput(context, searchInput, searchButton, dialog,
                geocoder, listener, showKeyboard);
        ListView historyList =
                (ListView) layout.findViewById(ViewIdResources.manual_location_history_list);
        bindHistoryList(context, historyList, dialog, geocoder, listener, history);

        return layout;
    }

    private static void bindManualInput(final Context context, final EditText searchInput,
                                        final Button searchButton, final Dialog dialog,
                                        final com.geocoding.client.Geocoder geocoder,
                                        final LocationChooserListener listener,
                                        boolean showKeyboard) {

        // The editor action listener is given the button, and the button's listener holds the
        // input, dialog, geocoder and callback.
        searchInput.setOnEditorActionListener(new SubmitOnEditorActionListener(searchButton));
        searchButton.setOnClickListener(new ManualLocationOkClickListener(searchInput,
                dialog, context, geocoder, listener));

        // The show listener must be set before dialog.show(), which showManualLocationDialog calls
        // only after the content view is built.
        if (showKeyboard) {
            dialog.setOnShowListener(new ShowKeyboardOnShowListener(context, searchInput));
        }
    }

    private static void bindHistoryList(final Context context, ListView listView,
                                        final Dialog dialog,
                                        final com.geocoding.client.Geocoder geocoder,
                                        final LocationChooserListener listener,
                                        final LocationHistory history) {

        // A null or empty history sets the list to GONE so it takes no space and only the input
        // remains.
        if (history !=null && !history.isEmpty()) {
            String[] previousInputs = history.toArray(new String[0]);
            listView.setAdapter(new ArrayAdapter<String>(context,
                    Layouts.location_manual_history_row,
                    previousInputs));
            listView.setOnItemClickListener(new LocationHistoryItemClickListener(dialog,
                    context, geocoder, listener));
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    public static void showManualLocationDialog(final Context context,
                                                final com.geocoding.client.Geocoder geocoder,
                                                final LocationChooserListener listener,
                                                LocationHistory history) {

        Dialog dialog = new Dialog(context);
        dialog.setTitle("Manual Location");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The view is built with this dialog instance so its listeners are attached before show()
        // runs below.
        dialog.setContentView(createManualLocationView(context, dialog, geocoder, listener, history));
        // Consumes the search key, as the location-services prompt does.
        dialog.setOnKeyListener(new SearchKeyBlocker());
        // Back or an outside touch cancels, which reports null to the listener.
        dialog.setOnCancelListener(new ManualLocationCancelListener(listener));
        dialog.show();
    }

    public static void showLocationMethodChooser(Context context, LocationChooserListener listener,
                                                 LocationMode currentMethod) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioGroup chooser =
                (RadioGroup) inflater.inflate(Layouts.location_method_chooser, null);

        RadioButton automaticButton =
                (RadioButton) chooser.findViewById(ViewIdResources.location_method_automatic_button);
        RadioButton manualButton =
                (RadioButton) chooser.findViewById(ViewIdResources.location_method_manual_button);
        // Any mode other than AUTOMATIC preselects the manual button.
        chooser.check(currentMethod==LocationMode.AUTOMATIC
                ? ViewIdResources.location_method_automatic_button
                : ViewIdResources.location_method_manual_button);

        AlertDialog.Builder chooserBuilder = new AlertDialog.Builder(context);
        chooserBuilder.setTitle("Choose Location Method");
        chooserBuilder.setView(chooser);
        // create() rather than show(), so the dialog exists before the click listener that is
        // given it is built.
        AlertDialog dialog = chooserBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        // A single listener instance serves both radio buttons and receives the dialog and the
        // chooser listener.
        LocationMethodClickListener methodListener =
                new LocationMethodClickListener(listener,
                dialog);
        automaticButton.setOnClickListener(methodListener);
        manualButton.setOnClickListener(methodListener);

        dialog.show();
    }

    static void searchLocation(Context context,
                               final com.geocoding.client.Geocoder geocoder,
                               final LocationChooserListener listener,
                               String query) {

        // new Handler() binds to the calling thread's Looper, so searchLocation must be called on
        // a thread that has one, such as the UI thread.
        final Handler localHandler = new Handler();
        // Shown at once with no title; it is handed to the runnable rather than dismissed here.
        final ProgressDialog progress =
                ProgressDialog.show(context, null, "Searching for location...");
        final Runnable runnable = new LoadStormListRunnable(geocoder, query,
                localHandler, progress, listener);
        // Runs the search off the UI thread; the progress dialog is passed along so it is
        // dismissed on the handler's thread when the result arrives.
        new Thread(runnable).start();
    }
}
