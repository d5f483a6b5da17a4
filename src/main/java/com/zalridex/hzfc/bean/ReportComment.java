/*
 * Wraps six score texts with an operation flag and an error code. The scores live in Data, an
 * inner class that is not static, so each Data instance is tied to an enclosing ReportComment.
 */
package com.zalridex.hzfc.bean;

public class ReportComment {

    /**
     * Null until setData is called; toString then prints data=null.
     */
    private Data data;
    private String operFlag;

    public String getOperFlag() {
        return operFlag;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    /**
     * An ordinary field despite sitting between methods; it is stored and returned unchanged, and
     * toString leaves it out.
     */
    private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class with package access: creating one needs an enclosing instance, as in
     * outer.new Data() from code inside this package.
     */
    class Data{
        /**
         * All six scores are Strings, so nothing here parses them as numbers or checks a range.
         */
        private String scoreTotal;
        private String scorePrice;
        private String scoreMating;
        private String scoreLocal;
        private String scoreTraffic;
        private String scoreEnv;

        @Override
        public String toString() {
            return "Data{" +
                    "scoreTotal='" + scoreTotal + '\'' +
                    ", scorePrice='" + scorePrice + '\'' +
                    ", scoreMating='" + scoreMating + '\'' +
                    ", scoreLocal='" + scoreLocal + '\'' +
                    ", scoreTraffic='" + scoreTraffic + '\'' +
                    ", scoreEnv='" + scoreEnv + '\'' +
                    '}';
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public void setScoreTotal(String scoreTotal) {
            this.scoreTotal = scoreTotal;
        }

        public String getScorePrice() {
            return scorePrice;
        }

        public void setScorePrice(String scorePrice) {
            this.scorePrice = scorePrice;
        }

        public String getScoreMating() {
            return scoreMating;
        }

        public void setScoreMating(String scoreMating) {
            this.scoreMating = scoreMating;
        }

        public String getScoreLocal() {
            return scoreLocal;
        }

        public void setScoreLocal(String scoreLocal) {
            this.scoreLocal = scoreLocal;
        }

        public String getScoreTraffic() {
            return scoreTraffic;
        }

        public void setScoreTraffic(String scoreTraffic) {
            this.scoreTraffic = scoreTraffic;
        }

        public String getScoreEnv() {
            return scoreEnv;
        }

        public void setScoreEnv(String scoreEnv) {
            this.scoreEnv = scoreEnv;
        }
    }

    /**
     * Prints data through Data.toString along with operFlag; errorCode is not printed.
     */
    @Override
    public String toString() {
        return "ReportComment{" +
                "data=" + data +
                ", operFlag='" + operFlag + '\'' +
                '}';
    }
}
