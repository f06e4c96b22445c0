/*
 * Four-valued state held in a short and starting at 0. markStarted sets 1 and clearPending returns
 * 1 to 0. markPending sets 2 unless 3 is already set, markDone sets 3 and reset returns to 0.
 */
package com.uc.webkit.impl;

final class NavigationState
{
	private short state;

	private NavigationState()
	{
		this.state = 0;
	}

	NavigationState(int unused)
	{
		this();
	}

	public boolean isLoaded()
	{
		return 2 == this.state;
	}

	public boolean isIdle()
	{
		return (0 == this.state) || (3 == this.state);
	}

	public boolean isInitial()
	{
		return this.state == 0;
	}

	public void markPending()
	{
		if (3 != this.state)
			this.state = 2;
	}

	public void reset()
	{
		this.state = 0;
	}

	public void clearPending()
	{
		if (1 == this.state)
			this.state = 0;
	}

	public void markDone()
	{
		this.state = 3;
	}

	public void markStarted()
	{
		this.state = 1;
	}
}
