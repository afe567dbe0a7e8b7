// Stand-in for androidx.lifecycle's MutableLiveData (obfuscated twin: lifecycle.t_2, which holds setValue/postValue).
package androidx.lifecycle;

public class MutableLiveData<T> extends t_2<T> {
    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        super(value);
    }
}
