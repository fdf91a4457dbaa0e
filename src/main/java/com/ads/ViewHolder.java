package com.ads;

import android.widget.Button;

class ViewHolder {
    Button langButton;
    final LanguageAdapter adapter;

    ViewHolder(LanguageAdapter adapter) {
        this.adapter = adapter;
    }
}
