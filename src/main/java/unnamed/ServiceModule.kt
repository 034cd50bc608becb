/*
 * Dagger module binding MainService as the MainRepositoryApi implementation.
 */
package unnamed

import dagger.Module
import dagger.Provides

/**
 * 服务层
 */
@Module
class ServiceModule {

    @Provides
    fun provideService(service: MainService): MainRepositoryApi {
        return service
    }

}
