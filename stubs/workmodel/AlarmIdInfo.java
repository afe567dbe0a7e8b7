// Stand-in for WorkManager's SystemIdInfo: the alarm (system) id given to a work spec.
package workmodel;

public final class AlarmIdInfo {
    public final String workSpecId;
    public final int alarmId;

    public AlarmIdInfo(String workSpecId, int alarmId) {
        this.workSpecId = workSpecId;
        this.alarmId = alarmId;
    }
}
