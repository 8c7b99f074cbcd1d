/*
 * Provider whose get() creates a new EditProfileViewFactory as an inner instance of the stored
 * AppComponent.
 */
package app.injection;

import javax.inject.Provider;

public class ComponentFactory4 implements Provider<Object> {
    public final AppComponent parent;

    @Override
    public Object get() {
        return parent.new EditProfileViewFactory();
    }

    public ComponentFactory4(AppComponent parent) {
        this.parent = parent;
    }
}
