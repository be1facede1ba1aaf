// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview), written for this app: a small
// text line that SpringView shows below its content while it is pulled up or loading more.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
