// Stand-in for WorkManager's PreferenceDao.
package workmodel;

public interface KeyValueDao {
    Long getLong(String key);

    void insert(KeyValueEntry entry);
}
