/*
 * Supplies marker info windows from one layout that the constructor inflates once and every marker
 * reuses. getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents
 * for the inner view. getInfoContents fills the title and snippet views through fillContents and
 * returns the shared view, or null to show nothing.
 */
package com.solnelia.stormeye.library.map;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.util.MessageDialogs;
import com.solnelia.stormeye.library.IdResources;
import com.solnelia.stormeye.library.LayoutResources;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    protected View infoView = null;
    
    public InfoWindowAdapter(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infoView = li.inflate(LayoutResources.info_window, null);
    }
    
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
    
    @Override
    public View getInfoContents(Marker marker) {
        // The short-circuit order matters: fillContents, which may open a dialog, runs only for a
        // window that is being shown.
        if ((marker.isInfoWindowShown() == false) || (fillContents(marker) == false)) return null;
        
        return infoView;
    }
    
    protected boolean fillContents(Marker marker) {
        boolean success = false;
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        
        boolean hasTitle = (title != null);
        boolean hasSnippet = (snippet != null);
        
        // When both title and snippet are null, every branch is skipped and false makes
        // getInfoContents return null.
        if (hasTitle && !hasSnippet) {
            // A title without a snippet is shown as a message instead of an info window
            MessageDialogs.showMessage(infoView.getContext(), title);
        } else if (hasTitle || hasSnippet) {
            TextView titleView = (TextView) infoView.findViewById(IdResources.title);
            TextView snippetView = (TextView) infoView.findViewById(IdResources.snippet);

            titleView.setText(title);
            // The snippet is parsed as HTML, so snippets such as StormLabelLayer's can carry <br>
            // and font tags; a missing snippet blanks the reused view rather than leaving the
            // previous marker's text.
            snippetView.setText(hasSnippet ? Html.fromHtml(snippet) : null);
            success = true;
        }
        
        return success;
    }
}
