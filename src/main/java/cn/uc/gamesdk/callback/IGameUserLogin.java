package cn.uc.gamesdk.callback;

/**
 * 游戏用户登录回调
 */
public interface IGameUserLogin {
}
