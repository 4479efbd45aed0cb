/*
 * Pairs one question with its answer as two strings, with no checks.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * A frequent question and its answer (the answer may hold HTML).
 */
public class FaqEntity {
    private String question;
    /**
     * Any HTML in the answer is stored as-is and must be rendered by the reader.
     */
    private String answer;

    public FaqEntity() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
