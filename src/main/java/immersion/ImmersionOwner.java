/*
 * Callbacks a Fragment implements so ImmersionDelegate can gate and run immersion setup.
 */
package immersion;

public interface ImmersionOwner {
    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸式
     */
    void initImmersionBar();
}
