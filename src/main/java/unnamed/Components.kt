/*
 * Declares the Dagger graph: an application component with no bindings, which each screen
 * component depends on, plus the modules that bind payment and repository types. Each screen
 * component is built with the app component and injects the members of the screens it names,
 * drawing everything from its own modules and from @Inject constructors.
 */
package unnamed

import com.kotlin.payment.service.PayService
import com.kotlin.payment.service.impl.PayServiceImpl
import com.kotlin.payment.ui.activity.CashRegisterActivity
import com.kotlin.readers.data.repository.EnRepository
import com.kotlin.readers.ui.activity.CatalogActivity
import com.kotlin.readers.ui.activity.MainActivity
import com.kotlin.readers.ui.activity.user.EditPhotoActivity
import com.kotlin.readers.ui.fragment.CollectionFragment
import com.kotlin.readers.ui.user.ENEditUserInforsActivity
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Made once by the Application; the screens' components depend on it.
 */
@Component
interface AppComponent

@Component(dependencies = [AppComponent::class], modules = [ServiceModule::class])
interface CatalogComponent {
    fun inject(activity: CatalogActivity)
}

@Component(dependencies = [AppComponent::class], modules = [ServiceModule::class])
interface MainComponent {
    fun inject(activity: MainActivity)

    fun inject(activity: ENEditUserInforsActivity)

    fun inject(activity: EditPhotoActivity)
}

@Module
class PaymentModule {
    /**
     * Binds the interface to PayServiceImpl, which Dagger must be able to build on its own, since
     * it is taken as a parameter here.
     */
    @Provides
    fun providePayService(service: PayServiceImpl): PayService = service
}

@Component(dependencies = [AppComponent::class], modules = [PaymentModule::class])
interface PaymentComponent {
    fun inject(activity: CashRegisterActivity)
}

@Module
class CollectionModule {
    /**
     * Unscoped, so every injection gets a new EnRepository.
     */
    @Provides
    fun provideEnRepository(): EnRepository = EnRepository()
}

@Component(dependencies = [AppComponent::class], modules = [CollectionModule::class])
interface CollectionComponent {
    fun inject(fragment: CollectionFragment)
}
