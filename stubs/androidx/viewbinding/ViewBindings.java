// viewbinding replacement for the cropper.
package androidx.viewbinding;
import android.view.*;
public class ViewBindings {
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) return null;
    ViewGroup g = (ViewGroup) rootView;
    for (int i = 0; i < g.getChildCount(); i++) {
      T v = g.getChildAt(i).findViewById(id);
      if (v != null) return v;
    }
    return null;
  }
}
