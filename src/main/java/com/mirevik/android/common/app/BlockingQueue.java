package com.mirevik.android.common.app;

import java.util.LinkedList;

public final class BlockingQueue<E> {
	private Object waitLock = new Object();
	private final LinkedList<E> items = new LinkedList<E>();

	/**
	 * Waits only if the queue is empty when checked. Returns null when interrupted or when another
	 * taker got the item first.
	 */
	public final E take() {
		E item = null;
		try {
			// Checked under waitLock, so a put cannot slip its notify in between check and wait.
			synchronized (waitLock) {
				if (items.size() == 0) {
					waitLock.wait();// 如果队列没有东西，则等待
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return item;
		}
		synchronized (items) {// 防止wait醒来后数据已被其他线程取走
			if (items.size() > 0)
				item = items.removeFirst();
		}
		return item;
	}

	/**
	 * Adds the item, then wakes every waiting taker. Only the first to lock items gets it.
	 */
	public final void put(E item) {
		synchronized (items) {
			items.add(item);
		}
		synchronized (waitLock) {// 通知等待线程再次检查
			waitLock.notifyAll();
		}
	}
}
