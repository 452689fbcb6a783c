/*
 * Holds the context and Service handed in by PresenterFactory, with no behaviour of its own.
 */
package app.factory;

import android.content.Context;

public class Presenter {
    final Context context;
    final Service service;

    public Presenter(Context context, Service service) {
        this.context = context;
        this.service = service;
    }
}
