/*
 * Keeps the BaseActivity and Intent handed to its constructor in two package-visible fields for
 * the rest of the class to use.
 */
package com.torvino.littlehotelier.widget;

import android.content.Intent;

import com.torvino.littlehotelier.activity.BaseActivity;

public class NotificationDialog {
    BaseActivity context;
    Intent intent;
    public NotificationDialog(BaseActivity context, Intent intent){
        this.context = context;
        this.intent = intent;
    }

    public void displayMessage(){
    }
}
