/*
 * Callback interface that receives the clicked view together with its position index.
 */
package mr.etf.unibl.org.travelguide.listener;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
