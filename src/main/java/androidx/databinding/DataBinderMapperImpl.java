package androidx.databinding;

/**
 * Normally made by the data binding compiler: DataBindingUtil creates it and asks it for the
 * app's bindings, written by hand in the databinding packages.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alrira.postmaker.toplikes.DataBinderMapperImpl());
    }
}
