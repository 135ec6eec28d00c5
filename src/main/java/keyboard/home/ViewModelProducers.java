/*
 * Supplies the pieces that a lazily created view model needs: its owner, its store, its creation
 * extras and its factory. The owner producer returns the fragment itself. The store, extras and
 * factory producers read a lazily held owner only when called, so nothing is resolved until the
 * view model is first requested. The Partner classes add nothing and reuse the Home behaviour
 * under their own types.
 */
package keyboard.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import welvotix.WelvoTixViewModel;

/** The producers that the keyboard home's view model lazies take: owner, store, extras, factory. */
class HomeViewModelOwnerProducer implements Function0<ViewModelStoreOwner> {
    private final Fragment fragment;

    HomeViewModelOwnerProducer(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        // The view model is scoped to this fragment, so it lives as long as the fragment does, not
        // as long as its activity.
        return fragment;
    }
}

/**
 * Only forwards to the owner producer it wraps, calling it again on each call.
 */
class HomeViewModelStoreOwnerProducer implements Function0<ViewModelStoreOwner> {
    private final Function0<ViewModelStoreOwner> ownerProducer;

    HomeViewModelStoreOwnerProducer(Function0<ViewModelStoreOwner> ownerProducer) {
        this.ownerProducer = ownerProducer;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        return ownerProducer.invoke();
    }
}

class HomeViewModelStoreProducer implements Function0<ViewModelStore> {
    private final Lazy<ViewModelStoreOwner> owner;

    HomeViewModelStoreProducer(Lazy owner) {
        this.owner = owner;
    }

    @Override
    public ViewModelStore invoke() {
        // getValue resolves the lazy on first use and returns the same owner after that.
        return owner.getValue().getViewModelStore();
    }
}

class HomeViewModelExtrasProducer implements Function0<CreationExtras> {
    private final Lazy<ViewModelStoreOwner> owner;

    HomeViewModelExtrasProducer(Lazy owner) {
        this.owner = owner;
    }

    @Override
    public CreationExtras invoke() {
        // The cast requires the owner to be HasDefaultViewModelProviderFactory, which a Fragment
        // is; any other owner throws ClassCastException.
        return ((HasDefaultViewModelProviderFactory) owner.getValue()).getDefaultViewModelCreationExtras();
    }
}

class HomeViewModelFactoryProducer implements Function0<ViewModelProvider.Factory> {
    private final Lazy<ViewModelStoreOwner> owner;

    HomeViewModelFactoryProducer(Fragment fragment, Lazy owner) {
        this.owner = owner;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // Takes the owner's default factory, under the same cast rule as the extras.
        return ((HasDefaultViewModelProviderFactory) owner.getValue()).getDefaultViewModelProviderFactory();
    }
}

/**
 * Behaves exactly like the Home producers; only the type differs.
 */
final class PartnerViewModelOwnerProducer extends HomeViewModelOwnerProducer {
    PartnerViewModelOwnerProducer(Fragment fragment) {
        super(fragment);
    }
}

final class PartnerViewModelStoreOwnerProducer extends HomeViewModelStoreOwnerProducer {
    PartnerViewModelStoreOwnerProducer(PartnerViewModelOwnerProducer ownerProducer) {
        super(ownerProducer);
    }
}

final class PartnerViewModelStoreProducer extends HomeViewModelStoreProducer {
    PartnerViewModelStoreProducer(Lazy owner) {
        super(owner);
    }
}

final class PartnerViewModelExtrasProducer extends HomeViewModelExtrasProducer {
    PartnerViewModelExtrasProducer(Lazy owner) {
        super(owner);
    }
}

final class PartnerViewModelFactoryProducer extends HomeViewModelFactoryProducer {
    PartnerViewModelFactoryProducer(Fragment fragment, Lazy owner) {
        super(fragment, owner);
    }
}

/** The keyboard home's partner entry reads the theme key of the config (mode 1). */
final class PartnerFactoryHolder implements Function0<ViewModelProvider.Factory> {
    /**
     * One shared instance is enough, since the factory it builds carries only a constant.
     */
    static final Function0 INSTANCE = new PartnerFactoryHolder();

    @Override
    public ViewModelProvider.Factory invoke() {
        // Each call builds a new factory.
        return new WelvoTixViewModel.Factory(1);
    }
}
