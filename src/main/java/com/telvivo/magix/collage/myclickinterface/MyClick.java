/*
 * Declares a single callback that receives the clicked View.
 */
package com.telvivo.magix.collage.myclickinterface;

import android.view.View;

public interface MyClick {
  public void Pickclick(View view);
}
