package cn.uc.gamesdk;

/**
 * <p>
 * 自定义的属性和资源引用ID
 * </p>
 */
public final class ResourceIdsAttr {
}
