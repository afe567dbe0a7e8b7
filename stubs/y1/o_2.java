// Stand-in for WorkManager's WorkManager (obfuscated name y1.o_2): b = enqueue, f = cancelUniqueWork,
// g = enqueueUniquePeriodicWork (policy 1 = REPLACE, 2 = KEEP).
package y1;

public abstract class o_2 {
    public abstract void b(p_2 request);

    public abstract void f(String uniqueWorkName);

    public abstract void g(String uniqueWorkName, int existingPeriodicWorkPolicy, l_2 request);
}
