package cn.uc.gamesdk;

/**
 * <p>
 * 资源引用ID类
 * </p>
 */
public final class ResourceIds {
}
