/*
 * Holds a context and two ServiceDependency values in the order given; ServiceFactory builds it
 * from three providers.
 */
package app.factory;

import android.content.Context;

import app.service.ServiceDependency;

public class Service {
    final Context context;
    final ServiceDependency firstDependency;
    final ServiceDependency secondDependency;

    public Service(Context context, ServiceDependency firstDependency, ServiceDependency secondDependency) {
        this.context = context;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }
}
