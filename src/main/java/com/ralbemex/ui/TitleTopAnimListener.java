package com.ralbemex.ui;

/**
 * 更新指示条左边界并重绘底部区域
 */
class TitleTopAnimListener implements com.b.a.i.b_2 {
    final CaiyiSwitchTitle title;

    TitleTopAnimListener(CaiyiSwitchTitle title) {
        this.title = title;
    }

    @Override
    public void a(com.b.a.i animation) {
        title.indicatorLeft = (Integer) animation.f();
        title.tabContainer.invalidate(0, title.getHeight() - title.indicatorHeight, title.tabContainer.getWidth(), title.getHeight());
    }
}
