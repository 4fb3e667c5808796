package app.tab;

public interface TabClickListener {
}
