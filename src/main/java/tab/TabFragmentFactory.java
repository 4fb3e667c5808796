package tab;

public interface TabFragmentFactory {
}
