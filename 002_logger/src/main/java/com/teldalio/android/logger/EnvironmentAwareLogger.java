package com.teldalio.android.logger;

import org.apache.commons.logging.Log;

/**
 * Logger that enables debug, info, trace and warn logging only
 * in a debug environment.
 *
 * This also enables error and fatal logging for all environments.
 */
public abstract class EnvironmentAwareLogger implements Log
{
	/**
	 * Set only in the constructor; this one flag switches trace, debug, info and warn together.
	 */
	private boolean isDebug;

	/**
	 * Instanciate a logger instance.
	 * @param isDebug true if this environment has debug-compatible mode.
	 */
	public EnvironmentAwareLogger(boolean isDebug)
	{
		this.isDebug = isDebug;
	}

	@Override
	public boolean isDebugEnabled()
	{
		return isDebug;
	}

	@Override
	public boolean isErrorEnabled()
	{
		// Error and fatal ignore isDebug, so they log in every environment.
		return true;
	}

	@Override
	public boolean isFatalEnabled()
	{
		return true;
	}

	@Override
	public boolean isInfoEnabled()
	{
		return isDebug;
	}

	@Override
	public boolean isTraceEnabled()
	{
		return isDebug;
	}

	@Override
	public boolean isWarnEnabled()
	{
		return isDebug;
	}
}
