package com.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ma.wanam.mylanguage.LanguageActivity;
import ma.wanam.mylanguage.R;

public class LanguageAdapter extends ArrayAdapter {

    final LanguageActivity activity;

    private ArrayList locales = new ArrayList();

    public LanguageAdapter(LanguageActivity activity, Context context, int textViewResourceId,
                           List locales) {
        super(context, textViewResourceId, locales);
        this.activity = activity;
        this.locales.addAll(locales);
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Locale locale = null;
        // Init
        if (convertView == null) {
            // Inflate layout
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.language_details, null);
            // Init holder
            holder = new ViewHolder(this);
            holder.langButton = convertView.findViewById(R.id.textLang);
            // Set the holder
            convertView.setTag(holder);
            holder.langButton.setOnClickListener(new LocaleClickListener(this));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fill view
        locale = (Locale) locales.get(position);
        holder.langButton.setText(locale.getDisplayName(locale));
        holder.langButton.setTag(locale);

        return convertView;
    }
}
