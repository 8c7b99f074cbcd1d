/*
 * Receives a picked picture for PortfolioFragment: it writes the picture into the fragment's
 * pictures list, resets selectedIndex to -1 and refreshes the photo state.
 */
package app.profile.fields;

import com.ellavio.elytiz.dao.InputPicture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PictureSaveAction extends Lambda implements Function1 {

    public final PortfolioFragment fragment;

    public PictureSaveAction(PortfolioFragment fragment) {
        super(1);
        this.fragment = fragment;
    }


    @Override
    public Object invoke(Object o) {
        InputPicture it = (InputPicture) o;
        // Replace the picture being edited, otherwise append the new one
        if (fragment.selectedIndex != -1 && fragment.selectedIndex < fragment.pictures.size()) {
            fragment.pictures.set(fragment.selectedIndex, it);
        } else {
            fragment.pictures.add(it);
        }
        fragment.selectedIndex = -1;
        PortfolioFragment.refreshPhotoState(fragment);
        return Unit.INSTANCE;
    }
}
