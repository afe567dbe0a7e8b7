// Stand-in for javax.inject's Provider as Firebase Performance's Dagger code names it.
package hh;

public interface a_2<T> {
    T get();
}
