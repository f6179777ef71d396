/*
 * Spring Boot integration tests call the produksjonsplass HTTP endpoints through MockMvc, backed
 * by the real repository. Before each test the repository is emptied and refilled with two known
 * rows. The tests then check the JSON listing, lookup by id, movement registration with its
 * console output, and CORS origin handling.
 */
package com.example.kodetest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.sql.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ProduksjonsplassControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ProduksjonsplassRepository produksjonsplassRepository;

    @BeforeEach
    void saveTwoRows() {
        // Clearing the table first keeps rows from earlier tests from piling up, which the
        // length-of-2 assertion relies on.
        produksjonsplassRepository.deleteAll();
        for (long id = 1; id <= 2; id++) {
            Produksjonsplass p = new Produksjonsplass();
            p.setProduksjonsplassid(id);
            // For id 2 this loop gives kommunenummer "3002", bygningsnummer 60 and date
            // 2024-03-02, which are the values the tests assert.
            p.setKommunenummer("300" + id);
            p.setBygningsnummer(30 * id);
            // The date string only stays valid while id is a single digit.
            p.setOpprettetdato(Date.valueOf("2024-03-0" + id));
            produksjonsplassRepository.save(p);
        }
    }

    @Test
    void listsEveryRow() throws Exception {
        mockMvc.perform(get("/produksjonsplass"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 1)].kommunenummer").value("3001"))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 2)].bygningsnummer").value(60))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 2)].opprettetdato").value("2024-03-02"));
    }

    @Test
    void returnsOneRowByIdInAnArray() throws Exception {
        // Even a lookup by one id is expected to return a JSON array, so the test reads element 0.
        mockMvc.perform(get("/produksjonsplass/2"))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].kommunenummer").value("3002"));
        // A path id that is not a number should be rejected with 400.
        mockMvc.perform(get("/produksjonsplass/abc")).andExpect(status().isBadRequest());
    }

    @Test
    void registersAMovementAndLogsItsBody(CapturedOutput output) throws Exception {
        mockMvc.perform(post("/registrerforflytning").contentType("application/json").content("{\"til\":2}"))
                .andExpect(content().string("Registrert forflytning"));
        // The raw JSON body is expected to appear verbatim on standard output.
        assertThat(output.getOut()).contains("{\"til\":2}");
        // Posting with no body at all is expected to give 400.
        mockMvc.perform(post("/registrerforflytning")).andExpect(status().isBadRequest());
    }

    @Test
    void allowsOnlyTheConfiguredOrigin() throws Exception {
        mockMvc.perform(get("/produksjonsplass/1").header("Origin", "http://localhost:3000"))
                .andExpect(header().string("Access-Control-Allow-Origin", "http://localhost:3000"));
        // An Origin header that is not allowed should give 403 rather than a response without CORS
        // headers.
        mockMvc.perform(get("/produksjonsplass").header("Origin", "http://elsewhere.example"))
                .andExpect(status().isForbidden());
    }
}
