/*
 * Singleton, created during class loading, that builds three services once and exposes each
 * through a static getter; every call returns the same objects.
 */
package app.ads.client;

public final class ServiceRegistry {
    private final k4.o_2 cacheService;
    private final k4.p_2 signalService;
    private final k4.t_2 eventService;

    private static final ServiceRegistry instance = new ServiceRegistry();

    public static k4.o_2 getCacheService()
    {
        return instance.cacheService;
    }

    public static k4.p_2 getSignalService()
    {
        return instance.signalService;
    }

    public static k4.t_2 getEventService()
    {
        return instance.eventService;
    }

    /**
     * Protected, and every static getter reads only the single instance built at class load.
     */
    protected ServiceRegistry() {
        this.cacheService = new k4.o_2();
        this.signalService = new k4.p_2();
        this.eventService = new k4.t_2();
    }
}
