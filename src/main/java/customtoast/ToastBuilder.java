package customtoast;

public class ToastBuilder {
}
