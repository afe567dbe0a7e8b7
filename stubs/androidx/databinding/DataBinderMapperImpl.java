// Stand-in for the DataBinderMapperImpl the data-binding compiler generates into androidx.databinding: registers the app module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalvaza.qrcodereader.DataBinderMapperImpl());
    }
}
