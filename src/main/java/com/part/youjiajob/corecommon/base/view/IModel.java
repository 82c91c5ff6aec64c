package com.part.youjiajob.corecommon.base.view;

/**
 * Marker for the model side of an MVP contract; BasePresenter holds one.
 */
public interface IModel {
}
