// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview), written for this app: a small
// text line that SpringView shows above its content while it is pulled down or refreshing.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
