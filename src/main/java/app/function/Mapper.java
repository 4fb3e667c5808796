package app.function;

public interface Mapper<T,T1> {
}
