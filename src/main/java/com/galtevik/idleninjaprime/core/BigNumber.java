package com.galtevik.idleninjaprime.core;

public class BigNumber
{
	public static final BigNumber ZERO = new BigNumber(0);
	public static final BigNumber ONE  = new BigNumber(1);
	public static final BigNumber TEN  = new BigNumber(10);
	
	private static BigNumber scratchA = new BigNumber(0);
	private static BigNumber scratchB = new BigNumber(0);
	public static BigNumber total = new BigNumber(0);
	
	public double mantissa;
	public long exponent;
	
	public BigNumber()
	{
		mantissa = 0;
		exponent = 0;
	}
	
	public BigNumber( double startVal )
	{
		mantissa = startVal;
		exponent = 0;
		normalize();
	}
	
	// copies the value of another BigNumber
	public BigNumber( BigNumber sharedRef )
	{
		mantissa = sharedRef.mantissa;
		exponent = sharedRef.exponent;
	}

	private long exponentDifference( BigNumber a, BigNumber b )
	{
		return a.exponent - b.exponent;
	}

	public double getMagnitude()
		// convert the mantissa into a magnitude for adjusting the number to scientific notation (power of 10)
	{
		return Math.floor( Math.log10( Math.abs( mantissa )));
	}

	public BigNumber setValue(double x)
	{
		this.mantissa = x;
		this.exponent = 0;
		return normalize();
	}
	
	public BigNumber assign( BigNumber a )
		// duplicate the value of the passed in BigNumber into this BigNumber
	{
		mantissa = a.mantissa;
		exponent = a.exponent;

		return this;
	}

	public void parse( String accumulatorString )
	{
		mantissa = Double.valueOf( accumulatorString.substring( 0,                                            accumulatorString.lastIndexOf( ' ' )));
		exponent = Long.valueOf(   accumulatorString.substring( accumulatorString.lastIndexOf( ' ' ) + 1,     accumulatorString.length() ));
	}

	public BigNumber normalize()
		// if mantissa = 0, exponent is set to 0
		// otherwise, determines the 'magnitude' of current number, shifts the number by that much, and adjusts the
		// value of 'exponent' variable to denote how many powers of ten the number has been shifted.
	{
		if (mantissa == 0)
		{
			exponent = 0;
		}
		
		else
		{
			double magnitude = getMagnitude();
			mantissa /= Math.pow( 10, magnitude );
			exponent += magnitude;
		}
		
		return this;
	}

	public BigNumber multiplyBy( double multNum )
		// multiplies the mantissa by multNum and then calls normalize()
	{
		mantissa = mantissa * multNum;
		return normalize();
	}

	public BigNumber add(BigNumber a)
	{
		if (exponent > a.exponent)
			// other is the smaller number, so move its mantissa into place on this
		{
			long dif = exponentDifference( this, a );
			
			if (dif > 12)
			// other number isn't big enough to change this number at the current precision
			{
				return this;
			}
			
			else
			{
				mantissa = mantissa + ( a.mantissa / Math.pow( 10, dif ));
				// now that we've added into this BigNumber's mantissa, we'll go ahead
				// and call normalize on this big number.
				return normalize();
			}
		}
		
		else
		// this number is smaller, so move its mantissa into place on other
		{
			long dif = exponentDifference( a, this );
			if (dif > 12)
			// this number isn't big enough to change other number at the current precision
			{
				this.mantissa = a.mantissa;
				this.exponent = a.exponent;
				return this;
			}
			
			else
			// we can shift this number's mantissa into other's mantissa to get the correct result
			{
				mantissa = a.mantissa + (mantissa / Math.pow( 10, dif ));
				exponent = a.exponent;
				return normalize();
			}
		}
	}

	public BigNumber negate()
	{
		mantissa *= -1;
		return this;
	}
	
	public BigNumber divideBy(double x)
		//divide this by a regular double
	{
		mantissa = mantissa / x;
		return normalize();
	}

	public BigNumber subtract(BigNumber subNum)
	{
		return add(scratchA.assign(subNum).negate());
	}

	public double toDouble()
	{
		double result = mantissa * Math.pow( 10, Math.max( Math.min( exponent,  300 ), -300  ) );
		return result;
	}

	public BigNumber pow( double power )
	{
		// log10( this^power ) = power * ( log10(mantissa) + exponent )
		double logResult = ((double)( Math.log10(mantissa) * power + (exponent * power) ));

		double fraction = logResult - Math.floor(logResult);
		exponent = (long)Math.floor(logResult);
		mantissa = Math.pow( 10, fraction );
		return normalize();
	}

	public BigNumber multiply(BigNumber multNum)
	{
		mantissa *= multNum.mantissa;
		exponent += multNum.exponent;
		return normalize();
	}
	
	public int compareToDouble(double val)
	{
		return this.compareTo(scratchA.setValue(val));
	}

	public BigNumber divide( BigNumber divideBy )
	{
		mantissa /= divideBy.mantissa;
		// because of scientific notation, we subtract exponents. ie 200 / 20 = 2 x 10^2 / 2 x 10^1 = 1 x 10^1
		exponent -= divideBy.exponent;
		return normalize();
	}

	public void reset()
	{
		mantissa = 0;
		exponent = 0;
	}

	public int compareTo( BigNumber second )
		// returns the sign of the comparison
	{
		int result = 0;
		if (Math.signum( mantissa ) != Math.signum( second.mantissa ))
		{
			if (Math.signum( second.mantissa ) == 0)
			{
				result = (int) Math.signum( mantissa );
			}
			
			else if (Math.signum( mantissa ) == 0)
			{
				result = (int) -Math.signum( second.mantissa );
			}
			
			else
			{
				result = (int) Math.signum( mantissa );
			}
		}
		
		else if (Math.signum( mantissa ) != 0)
		{
			if (Math.signum( mantissa ) == 1)
			{
				if (exponent > second.exponent)
				{
					result = 1;
				}
				
				else if (exponent < second.exponent)
				{
					result = -1;
				}
				
				else if (mantissa > second.mantissa)
				{
					result = 1;
				}
				
				else if (mantissa < second.mantissa)
				{
					result = -1;
				}
			}
			
			else
			{
				// for negative numbers a larger exponent means a smaller value
				if (exponent < second.exponent)
				{
					result = 1;
				}
				
				else if (exponent > second.exponent)
				{
					result = -1;
				}
				
				else if (mantissa < second.mantissa)
				{
					result = -1;
				}
				
				else if (mantissa > second.mantissa)
				{
					result = 1;
				}
			}
		}
		
		else
		{
			result = 0;
		}
		
		return result;
	}

	@Override
	public String toString()
	{
		return mantissa + " " + exponent;
	}
}
