/*
 * Callback that receives the clicked View together with its int position.
 */
package com.jalviro.godringtones.ProjectUtils;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
}
