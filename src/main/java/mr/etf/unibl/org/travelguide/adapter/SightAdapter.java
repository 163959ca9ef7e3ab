/*
 * Shows a list of Sight entries in a RecyclerView, one sight_list_item row per entry, each with a
 * localized name, a Glide-loaded image and a favourite toggle. The constructor reads the saved
 * locale code from the "util" preferences, makes it the default locale and applies it to the
 * context's resources. onBindViewHolder later uses the same code to choose the English or Serbian
 * name. Row taps go through MyViewHolder to the ItemClickListener with the adapter position.
 * Toggling a favourite writes the flag onto the entity and saves it through the sight DAO, and
 * setFilter swaps in a new list and redraws all rows.
 */
package mr.etf.unibl.org.travelguide.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.database.entity.Sight;
import mr.etf.unibl.org.travelguide.listener.ItemClickListener;
import mr.etf.unibl.org.travelguide.util.AppController;

/**
 * List of sights
 */

public class SightAdapter extends RecyclerView.Adapter<SightAdapter.MyViewHolder>{

    /**
     * Backing data, indexed directly by adapter position when binding, in the favourite listener
     * and in getSightItem; setFilter replaces the list instead of editing it.
     */
    private List<Sight> sightsList;
    private Context context;
    private View.OnClickListener onClickListener;
    private View.OnClickListener toggleOnClickListener;
    private ItemClickListener itemClickListener;
    /**
     * Locale code read once in the constructor, with "en" when nothing is stored; binding compares
     * it against "en" and "sr".
     */
    private String language;

    //constructor
    public SightAdapter(Context context, List<Sight> sightsList) {
        this.context = context;
        this.sightsList = sightsList;
        SharedPreferences sharedPreferencesUtil = context.getSharedPreferences("util", Context.MODE_PRIVATE);
        // The code is fixed for this adapter's lifetime, so a later change to the stored
        // preference only takes effect in a new adapter.
        language = sharedPreferencesUtil.getString("locale", "en");
        Locale locale = new Locale(language);
        // Changes the JVM-wide default locale as well as the resources below, so code outside this
        // adapter sees it too.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // Configuration.setLocale exists from API 17; older releases need the public locale field
        // set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // Applies the locale to the context's Resources, so later string lookups through it return
        // the chosen language.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public View.OnClickListener getToggleOnClickListener() {
        return toggleOnClickListener;
    }
    public void setToggleOnClickListener(View.OnClickListener toggleOnClickListener) {
        this.toggleOnClickListener = toggleOnClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * set sights for search items
     * @param sights
     */
    public void setFilter(List<Sight> sights) {
        // Copies into a fresh list, so adding or removing items in the caller's list afterwards
        // does not change the rows shown; notifyDataSetChanged then rebinds every visible row.
        sightsList = new ArrayList<>();
        sightsList.addAll(sights);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView sightName;
        ImageView sightImage;
        ToggleButton toggleButtonFavourite;
        View layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            sightName = (TextView) itemView.findViewById(R.id.sight_name);
            sightImage = (ImageView) itemView.findViewById(R.id.sight_image);
            toggleButtonFavourite = (ToggleButton) itemView.findViewById(R.id.toggleButtonFavouriteSight);

            // The holder handles taps on the whole row, not only on its child views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no ItemClickListener is set; otherwise the listener gets the
            // row view and the holder's current adapter position.
            if(itemClickListener != null){
                itemClickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.sight_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are recycled, so the previous row's listener must come off before setChecked
        // below; otherwise setting this row's state would fire the old listener and write that
        // flag to a different sight.
        holder.toggleButtonFavourite.setOnCheckedChangeListener(null);

        switch (language) {
            case "en":
                holder.sightName.setText(sightsList.get(position).getNameEn());
                break;
            case "sr":
                holder.sightName.setText(sightsList.get(position).getNameSr());
                break;
        }

        Glide.with(context).load(sightsList.get(position).getImage()).into(holder.sightImage);

        holder.toggleButtonFavourite.setChecked(sightsList.get(position).isFavorite());

        //on favourite button click
        holder.toggleButtonFavourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state on the entity at the bound position, then persists the
                // whole entity with an update through the sight DAO.
                buttonView.setChecked(isChecked);
                sightsList.get(position).setFavorite(isChecked);
                AppController.appDatabase.sightDAO().update(sightsList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sightsList.size();
    }

    /**
     * Same index rules as the list: a position outside 0 to size minus one throws.
     */
    public Sight getSightItem(int position) {
        return this.sightsList.get(position);
    }

}
