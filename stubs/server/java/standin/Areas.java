// Part of the back-end stand-in: the endpoint groups, one class per job area.
package standin;

public class Areas {
    /** Registers every area's routes on the server. */
    public static void registerAll(StandInServer server) {
        AccountApi.register(server);
        CommonApi.register(server);
        NewsApi.register(server);
        StaffApi.register(server);
        SampleApi.register(server);
        TrainingApi.register(server);
        DisinfectApi.register(server);
        DashboardApi.register(server);
        VideoApi.register(server);
        SelfCheckApi.register(server);
        MonitorApi.register(server);
        SupervisorApi.register(server);
        MaterialApi.register(server);
    }
}
