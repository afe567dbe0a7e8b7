// Stand-in for androidx.lifecycle's MutableLiveData under its obfuscated name: j is setValue, k is postValue (MutableLiveData extends it).
package androidx.lifecycle;

public class t_2<T> extends LiveData<T> {
    public t_2() {
    }

    public t_2(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public void j(T value) {
        setValue(value);
    }

    public void k(T value) {
        postValue(value);
    }
}
