/*
 * Checks that ServiceFactory and PresenterFactory build their objects from exactly the instances
 * their providers return. It also checks that each get on ServiceFactory builds a new Service.
 */
package app.factory;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.service.ServiceDependency;

@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryTest {
    @Test
    public void factoriesBuildANewObjectFromTheirProviders() {
        Context context = RuntimeEnvironment.getApplication();
        // Two distinct anonymous instances let the assertSame checks tell which provider fed which
        // field.
        ServiceDependency first = new ServiceDependency() { };
        ServiceDependency second = new ServiceDependency() { };
        ServiceFactory services = ServiceFactory.create(() -> context, () -> first, () -> second);

        Service service = services.get();
        assertSame(context, service.context);
        assertSame(first, service.firstDependency);
        assertSame(second, service.secondDependency);
        // A second get must give a different object, so the factory does not cache.
        assertNotSame(service, services.get());

        // The presenter's service provider returns the service built above, and the same instance
        // must reach the presenter.
        Presenter presenter = PresenterFactory.create(() -> context, () -> service).get();
        assertSame(service, presenter.service);
    }
}
